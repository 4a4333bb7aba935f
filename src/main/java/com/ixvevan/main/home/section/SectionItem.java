/*
 * Adds no members to Item; Splash fills the home lists with it.
 */
package com.ixvevan.main.home.section;

import com.ixvevan.search.Item;

public class SectionItem extends Item {
}
