package privitec;

/**
 * Validation Test class which is containing the Test value i.e. PIM Wigdet State and its corresponding UI State 
 *
 */
public class PMTest {
	private String UIState;
	private String widget;
	private String hasBehaviour;

/**
	 * Constructor for Validation Test class with the UIState and its corresponding Widget and its behaviour values as parameters
	 * 
	 * @param uistate   UIState value
	 * @param widget   Corresponding widget value
	 * @param behaviour   Behaviour value of the widget when visible and active
	 */

	public PMTest(String uistate, String widget, String behaviour){
		UIState = uistate;
		this.widget = widget;
		hasBehaviour = behaviour;
	}

/**
	 * Constructor for Validation Test class with the UIState and its corresponding Widget only as parameters
	 * 
	 * @param uistate   UIState value
	 * @param widget   Corresponding widget value
	 */

	public PMTest(String uistate, String widget){
		UIState = uistate;
		this.widget = widget;
		// null here selects the form of toString without a behaviour.
		hasBehaviour = null;
	}

/**
	 * Method to retrieve the UIState value
	 * 
	 * @return UIState value
	 */
	public String getUIState(){
		return UIState;
	}

/**
	 * Method to get the name of the corresponding PIM widget which is visible and active 
	 * 
	 * @return the PIM widget value for the corresponding UIState
	 */
	public String getWidgetName(){
		return widget;
	}

/**
	 * Method to get the behaviour of the PIM widget which is visible and has that particular behaviour 
	 * 
	 * @return the behaviour name of the visible and active PIM Widget
	 */
	public String getBehaviour(){
		return hasBehaviour;
	}

/**
	 * Method to convert the test members' information into a String form
	 */

	public String toString(){
		// Example with state S1, widget ok and behaviour click: "UIState(S1) => Widget(ok) &
		// Visible(ok) & Active(ok) & hasBehaviour(ok, click)" followed by a newline.
		if (hasBehaviour != null){
			return "UIState("+getUIState()+") => Widget("+getWidgetName()+") & Visible("+getWidgetName()
			+ ") & Active("+getWidgetName()+") & hasBehaviour("+getWidgetName()+", "+getBehaviour()+")\n";
		}
		else return "UIState("+getUIState()+") => Widget("+getWidgetName()+")"+
		" & Visible("+getWidgetName()+") & Active("+getWidgetName()+") \n";
	}
}
