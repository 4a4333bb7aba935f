/*
 * Adds no members to Item; Splash fills the category list with it.
 */
package com.ixvevan.main;

import com.ixvevan.search.Item;

public class CategoryTitleItem extends Item {
}
