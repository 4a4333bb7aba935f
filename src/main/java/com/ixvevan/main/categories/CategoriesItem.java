/*
 * Adds no members to Item; it is the element type of CategoriesList.
 */
package com.ixvevan.main.categories;

import com.ixvevan.search.Item;

public class CategoriesItem extends Item {
}
