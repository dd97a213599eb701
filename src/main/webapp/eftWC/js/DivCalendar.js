// The month calendar that a DatePicker's icon opens; the DivCalendar tag sets its properties.
var calObj = {
	SkinBase: '', CalStartYear: 1800, CalEndYear: 2200, FixedSize: false, YearNav: false,
	DateSpliter: '-', DateFormat: 'YMD', FormName: 'forms[0]',
	MonthNames: ['January', 'February', 'March', 'April', 'May', 'June', 'July', 'August', 'September', 'October', 'November', 'December'],

	init: function () {
		this.div = null;
		this.field = null;
		this.year = 0;
		this.hideFields = [];
	},

	// Names of fields in the form that are hidden while the calendar is open.
	setHideFields: function (names) {
		this.hideFields = names;
	},

	// Opens the calendar beside the image (or closes it when open for the same field). calType
	// "Future" allows today on, "Past" up to today, "All" any day in the year range.
	switchDivCal: function (calType, imgName, field, offsetX, offsetY, resetCal) {
		if (!this.div) {
			this.div = document.createElement('div');
			this.div.className = 'wcCal';
			document.body.appendChild(this.div);
		} else if (this.div.style.display != 'none' && this.field == field) {
			this.hide();
			return;
		}
		this.field = field;
		this.calType = calType;
		if (resetCal || !this.year) {
			var dt = Utils.parseDate(field.value, this.DateFormat, this.DateSpliter) || new Date();
			this.show(dt.getFullYear(), dt.getMonth());
		} else {
			this.show(this.year, this.month);
		}
		var r = document.getElementById(imgName).getBoundingClientRect();
		this.div.style.left = (r.right + window.pageXOffset + offsetX) + 'px';
		this.div.style.top = (r.top + window.pageYOffset + offsetY) + 'px';
		this.div.style.display = 'block';
		this.setFieldsVisibility('hidden');
	},

	hide: function () {
		this.div.style.display = 'none';
		this.setFieldsVisibility('visible');
	},

	setFieldsVisibility: function (v) {
		var form = eval('document.' + this.FormName);
		for (var i = 0; i < this.hideFields.length; i++) {
			if (form[this.hideFields[i]]) form[this.hideFields[i]].style.visibility = v;
		}
	},

	// Shows the month, kept within the year range.
	show: function (year, month) {
		var m = Math.min(Math.max(year * 12 + month, this.CalStartYear * 12), this.CalEndYear * 12 + 11);
		this.year = Math.floor(m / 12);
		this.month = m % 12;
		var today = new Date();
		today.setHours(0, 0, 0, 0);
		var first = new Date(2000, 0, 1);
		first.setFullYear(this.year, this.month, 1);
		var last = new Date(first.getTime());
		last.setMonth(this.month + 1, 0);
		var days = last.getDate();
		var h = '<table><tr class="head"><td>' + (this.YearNav ? this.nav(-12, '&laquo;') : '') + this.nav(-1, '&lsaquo;') + '</td>'
			+ '<td colspan="5">' + this.MonthNames[this.month] + ' ' + this.year + '</td>'
			+ '<td>' + this.nav(1, '&rsaquo;') + (this.YearNav ? this.nav(12, '&raquo;') : '') + '</td></tr>'
			+ '<tr class="week"><td>Su</td><td>Mo</td><td>Tu</td><td>We</td><td>Th</td><td>Fr</td><td>Sa</td></tr><tr>';
		var cells = this.FixedSize ? 42 : Math.ceil((first.getDay() + days) / 7) * 7;
		for (var c = 0; c < cells; c++) {
			var d = c - first.getDay() + 1;
			if (c > 0 && c % 7 == 0) h += '</tr><tr>';
			if (d < 1 || d > days) {
				h += '<td></td>';
				continue;
			}
			var dt = new Date(first.getTime());
			dt.setDate(d);
			var css = dt.getTime() == today.getTime() ? 'today' : '';
			if ((this.calType == 'Future' && dt < today) || (this.calType == 'Past' && dt > today)) {
				h += '<td class="off">' + d + '</td>';
			} else {
				h += '<td class="' + css + '"><a href="javascript:;" onclick="calObj.pick(' + d + ')">' + d + '</a></td>';
			}
		}
		this.div.innerHTML = h + '</tr><tr><td colspan="7" class="foot"><a href="javascript:;" onclick="calObj.hide()">Close</a></td></tr></table>';
	},

	nav: function (months, label) {
		return '<a href="javascript:;" onclick="calObj.show(calObj.year,calObj.month+(' + months + '))">' + label + '</a>';
	},

	pick: function (day) {
		var dt = new Date(2000, 0, 1);
		dt.setFullYear(this.year, this.month, day);
		this.field.value = Utils.formatDate(dt, this.DateFormat, this.DateSpliter);
		this.hide();
	}
};
