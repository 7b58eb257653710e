package model;

/**
 * A playing card, named by its suit letter and value as in "c_7" (c, k, l or f; 1 to 10), with
 * the drawable that shows it. Two cards are equal when their names are. The game reads each
 * property under several names.
 */
public class Card {

	private final String name;
	private final String suit;
	private final int value;
	/**
	 * 0 until setImageId is called. It plays no part in equality.
	 */
	private int imageId;

	/**
	 * name must hold '_' followed by an integer, or the constructor throws. For example, "k_10"
	 * gives suit "k" and value 10.
	 */
	public Card(String name) {
		this.name = name;
		int split = name.indexOf('_');
		suit = name.substring(0, split);
		value = Integer.parseInt(name.substring(split + 1));
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return name;
	}

	public String getCardName() {
		return name;
	}

	public String getSuit() {
		return suit;
	}

	public String getType() {
		return suit;
	}

	public int getValue() {
		return value;
	}

	public int getRank() {
		return value;
	}

	public int getNumber() {
		return value;
	}

	public int getImageResource() {
		return imageId;
	}

	public int getImageResId() {
		return imageId;
	}

	public int getImageRes() {
		return imageId;
	}

	public int getResourceId() {
		return imageId;
	}

	@Override
	public boolean equals(Object other) {
		// imageId is left out, so the same card is equal whatever drawable it carries.
		return other instanceof Card && ((Card) other).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
