/*
 * An ArrayList of CategoriesItem with no members of its own.
 */
package com.ixvevan.main.categories;

import java.util.ArrayList;

public class CategoriesList extends ArrayList<CategoriesItem> {
}
