package com.jalralor.showcase.utility.quickscroll;

/**
 * Implemented by lists that pair a fast-scroll indicator with a jump target. Both methods take a
 * group position, so a flat list can pass one fixed group.
 */
public interface Scrollable {
	/**
	 * Returns the indicator to display for the item at the specified position
	 * 
	 * @param childposition The position of the item to indicate
	 * @param groupposition The group the item belongs to
	 * @return The indicator to display
	 */
	public String getIndicatorForPosition(int childposition, int groupposition);

	/**
	 * Returns the scroll position to jump to for the string starting with the
	 * same character as the given index
	 * 
	 * @param sectionIndex The index representing the section to jump to
	 * @param groupPosition The group the section belongs to
	 * @return The index to of the item to scroll to to start the selected
	 *         section
	 */
	public int getScrollPosition(int sectionIndex, int groupPosition);
}
