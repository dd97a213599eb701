// A floating message box shown beside the mouse pointer.
function PopDiv(css) {
	this.css = css;
	this.div = null;
}

PopDiv.prototype.divVisible = function (msg, width, offsetX, offsetY) {
	if (!this.div) {
		this.div = document.createElement('div');
		this.div.className = this.css;
		document.body.appendChild(this.div);
	}
	var e = window.event, s = this.div.style;
	this.div.innerHTML = msg;
	s.width = width + 'px';
	s.left = ((e ? e.pageX : 0) + offsetX) + 'px';
	s.top = ((e ? e.pageY : 0) + offsetY) + 'px';
	s.display = 'block';
};

PopDiv.prototype.divHidden = function () {
	if (this.div) this.div.style.display = 'none';
};
