// Helpers called from the markup that the web controls write.
var Utils = {
	setObjClass: function (obj, css) {
		obj.className = css;
	},

	// Reads "2024-05-17" (YMD), "05-17-2024" (MDY) or "17-05-2024" (DMY) into a Date, or null.
	parseDate: function (text, fmt, sep) {
		var p = text.split(sep);
		if (p.length != 3) return null;
		var y = Number(p[fmt.indexOf('Y')]), m = Number(p[fmt.indexOf('M')]) - 1, d = Number(p[fmt.indexOf('D')]);
		var dt = new Date(2000, 0, 1);
		dt.setFullYear(y, m, d);
		return dt.getFullYear() == y && dt.getMonth() == m && dt.getDate() == d ? dt : null;
	},

	formatDate: function (dt, fmt, sep) {
		var part = {Y: String(dt.getFullYear()), M: ('0' + (dt.getMonth() + 1)).slice(-2), D: ('0' + dt.getDate()).slice(-2)};
		return [part[fmt.charAt(0)], part[fmt.charAt(1)], part[fmt.charAt(2)]].join(sep);
	},

	// An empty field passes; any other text must be a real date in the format and year range.
	checkDateFormat: function (obj, fmt, sep, startYear, endYear) {
		if (obj.value == '') return true;
		var dt = Utils.parseDate(obj.value, fmt, sep);
		if (dt && dt.getFullYear() >= startYear && dt.getFullYear() <= endYear) return true;
		var shown = fmt.split('').map(function (c) { return c == 'Y' ? 'YYYY' : c + c; }).join(sep);
		alert('Please enter a date as ' + shown + ' between ' + startYear + ' and ' + endYear + '.');
		return false;
	},

	setOpacity: function (obj, level) {
		obj.wcLevel = level;
		obj.style.opacity = level / 100;
	},

	// Fades obj from level "from" to "to" and back again, by "step" every "speed" ms, until objFade.
	loopFade: function (obj, from, to, speed, step) {
		if (obj.wcLoop) return;
		clearInterval(obj.wcTimer);
		obj.wcLoop = true;
		var level = from, dir = to < from ? -step : step;
		obj.wcTimer = setInterval(function () {
			level += dir;
			if (level <= Math.min(from, to) || level >= Math.max(from, to)) dir = -dir;
			Utils.setOpacity(obj, level);
		}, speed);
	},

	// Stops a loop and fades obj from its level to "to".
	objFade: function (obj, to, speed, step) {
		clearInterval(obj.wcTimer);
		obj.wcLoop = false;
		var level = obj.wcLevel == null ? 100 : obj.wcLevel;
		obj.wcTimer = setInterval(function () {
			level = level < to ? Math.min(level + step, to) : Math.max(level - step, to);
			Utils.setOpacity(obj, level);
			if (level == to) clearInterval(obj.wcTimer);
		}, speed);
	}
};
