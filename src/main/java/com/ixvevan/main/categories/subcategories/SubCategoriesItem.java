/*
 * Adds no members to Item; only its type sets it apart.
 */
package com.ixvevan.main.categories.subcategories;

import com.ixvevan.search.Item;

public class SubCategoriesItem extends Item {
}
