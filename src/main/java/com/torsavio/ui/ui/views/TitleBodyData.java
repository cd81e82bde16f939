package com.torsavio.ui.ui.views;

/**
 * Title/body row data; the body may carry units.
 */
public class TitleBodyData {

	private String title;
	private String body;
	private String units;

	public TitleBodyData(String title, String body) {
		this.title = title;
		this.body = body;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Null units show nothing after the body.
	 */
	public TitleBodyData setUnits(String units) {
		this.units = units;
		return this;
	}

	/**
	 * The body followed by its units, as TitleBodyViewHolder shows it; empty for a null body.
	 */
	@Override
	public String toString() {
		if (body == null)
			return "";
		return units == null ? body : body + " " + units;
	}
}
