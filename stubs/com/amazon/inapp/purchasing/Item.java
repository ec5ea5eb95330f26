// Billing stand-in for Amazon's in-app purchasing v1: the kinds of item.
package com.amazon.inapp.purchasing;

public class Item {

	public enum ItemType { CONSUMABLE, ENTITLED, SUBSCRIPTION }
}
