package com.valroza.component.UI.webControl.tags;

import com.valroza.component.UI.webControl.base.ExTagSupport;

/**
 * Aqua Button Implementation
 */
public class AquaButton extends ExTagSupport {
    /**
     * The defaults give a blue button labelled "Button" with an alert on click and fading off.
     */
    private String buttonText;
    private String buttonImage;
    private String textCSS;
    private String buttonStyle;
    private String onClickScript;
	private int fadeSpeed;
	private int fadeLevel;
	private boolean fadeEffect;

	/**
	 * Constructor
	 */
	public AquaButton() {
		super();
		
		// Left at this default, textCSS follows the style in startTagAction: "off" uses offtxt.
		buttonText = "Button";
		buttonImage = "";
		textCSS = "txt";
		buttonStyle = "aquaBlue";
		onClickScript = "alert('Button clicked!')";
		fadeSpeed = 55;
		fadeLevel = 75;
		fadeEffect = false;
	}
	
	
	// ****************************************************************************
	// Mutator declaration
	// ****************************************************************************
	/**
	 * Sets the button text property
	 *
	 * @param value  String button text
	 */
	public void setButtonText(String value) {
		buttonText = value;
	}
	
	/**
	 * Gets the button text property
	 *
	 * @return   String button text
	 */
	public String getButtonText() {
		return buttonText;
	}

	/**
	 * Sets the button image property
	 *
	 * @param value  String image filename
	 */
	public void setButtonImage(String value) {
		buttonImage = value;
	}
	
	/**
	 * Gets the button image property
	 *
	 * @return   String image filename
	 */
	public String getButtonImage() {
		return buttonImage;
	}

	/**
	 * Sets the css class for Button text 
	 *
	 * @param value  String
	 */
	public void setTextCSS(String value) {
		textCSS = value;
	}

	/**
	 * Gets the css class for Button text 
	 *
	 * @return   String 
	 */
	public String getTextCSS() {
		return textCSS;
	}

	/**
	 * Sets the button style (aquaBlue, aquaRed, aquaGreen, aquaYellow, aquaSilver, or off)
	 *
	 * @param value  String
	 */
	public void setButtonStyle(String value) {
		buttonStyle = value;
	}

	/**
	 * Gets the button style property
	 *
	 * @return   String support stype (aquaBlue, aquaRed, aquaGreen, aquaYellow, aquaSilver, or off)
	 */
	public String getButtonStyle() {
		return buttonStyle;
	}

	/**
	 * Sets the Script for onClick event
	 *
	 * @param value  String name of javascript function
	 */
	public void setOnClickScript(String value) {
		onClickScript = value;
	}

	/**
	 * Gets the Script for name of onClick function
	 *
	 * @return   String name of javascript function
	 */
	public String getOnClickScript() {
		return onClickScript;
	}

	/**
	 * Sets the fading speed
	 *
	 * @param value  int fading speed in milliseconds
	 */
	public void setFadeSpeed(int value) {
		fadeSpeed = value;
	}

	/**
	 * Gets the fading speed
	 *
	 * @return   int  fading speed
	 */
	public int getFadeSpeed() {
		return fadeSpeed;
	}

	/**
	 * Sets the fading level (0~100)
	 *
	 * @param value  int fading level
	 */
	public void setFadeLevel(int value) {
		fadeLevel = value;
	}

	/**
	 * Gets the fading level
	 *
	 * @return   int  fading level
	 */
	public int getFadeLevel() {
		return fadeLevel;
	}

	/**
	 * Sets the fading effect
	 *
	 * @param value  boolean (true or false)
	 */
	public void setFadeEffect(boolean value) {
		fadeEffect = value;
	}

	/**
	 * Gets the fading effect
	 *
	 * @return   boolean  (true or false)
	 */
	public boolean getFadeEffect() {
		return fadeEffect;
	}

    protected int startTagAction() throws Exception
        {
            StringBuffer s = new StringBuffer();
        
			// The "off" style gets no anchor, so onClickScript is never emitted for it. The script
			// sits inside a double-quoted attribute, so it must use single quotes, as the default
			// does.
			if (!buttonStyle.equalsIgnoreCase("off")) s.append("<a class=\"wcBtn\" href=\"#\" onClick=\"" + onClickScript + "\" style=\"cursor:hand;\">");
        
			// A textCSS left at its default "txt" follows the style; a value set on the tag is kept.
			String css = (buttonStyle.equalsIgnoreCase("off") && "txt".equals(textCSS)) ? "offtxt" : textCSS;

            // Opacity starts at 100 because both fade handlers below use 100 as their start level.
            s.append("<table class=\"wcBtn\" cellspacing=\"0\" style=\"filter:alpha(opacity=100);\"");
            
            // Fade handlers are added only when fadeEffect is true and the style is not "off".
            // fadeLevel and fadeSpeed are inserted as plain numbers.
            if (fadeEffect && !buttonStyle.equalsIgnoreCase("off")) {
                s.append(" onMouseOver=\"Utils.loopFade(this,100," + fadeLevel + "," + fadeSpeed + ",5)\" ");
                s.append(" onMouseOut=\"Utils.objFade(this,100," + fadeSpeed + ",5)\" ");
            }
            
            s.append("><tr>");
			// The left, background and right images share a prefix from getImgStr. For example,
			// aquaRed gives aqua_red_L.gif, aqua_red_BG.gif and aqua_red_R.gif under
			// linkBase/skin/img/btn.
			s.append("<td><img src=\"" + linkBase + "/skin/img/btn/" + getImgStr() + "L.gif\"></td>");
			s.append("<td style=\"background-image:url(" + linkBase + "/skin/img/btn/" + getImgStr() + "BG.gif)\" class=\"" + css + "\" nowrap=\"nowrap\">");
			
			// An empty buttonImage means no icon; a null one throws NullPointerException here.
			if (!buttonImage.equalsIgnoreCase("")) s.append("<img src=\"" + buttonImage + "\" align=\"absmiddle\"> ");
			
			// buttonText is appended as raw HTML without escaping.
			s.append(buttonText);
			
			s.append("</td>");
			s.append("<td><img src=\"" + linkBase + "/skin/img/btn/" + getImgStr() + "R.gif\"></td>");
			s.append("</tr></table>");
        
			// This closing tag is guarded by the same test as the opening anchor, and the two
			// tests must stay identical.
			if (!buttonStyle.equalsIgnoreCase("off")) s.append("</a>");

            getOut().println(s.toString());
            
            return SKIP_BODY;
        }


	/**
	 * Style names match without regard to case. aquaSilver maps to the grey files, and any unknown
	 * style falls back to blue.
	 */
	private String getImgStr() {
		if (buttonStyle.equalsIgnoreCase("aquaBlue")) {
			return "aqua_blue_";
		}else if (buttonStyle.equalsIgnoreCase("aquaRed")) {
			return "aqua_red_";
		}else if (buttonStyle.equalsIgnoreCase("aquaGreen")) {
			return "aqua_green_";
		}else if (buttonStyle.equalsIgnoreCase("aquaYellow")) {
			return "aqua_yellow_";
		}else if (buttonStyle.equalsIgnoreCase("aquaSilver")) {
			return "aqua_grey_";
		}else if (buttonStyle.equalsIgnoreCase("off")) {
			return "aqua_off_";
		}else {
			return "aqua_blue_";
		}
	}
}
