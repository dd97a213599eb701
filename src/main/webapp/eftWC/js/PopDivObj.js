// The page's one message box, used by the error icons of the text boxes.
var popDivObj = new PopDiv('wcPopDiv');
