/*
 * Wraps a list of IntegralPopModel entries in one public field, with no logic of its own.
 */
package com.bellano.model;

import java.util.ArrayList;

public class IntegralPopListModel {
	public ArrayList<IntegralPopModel> list;
}
