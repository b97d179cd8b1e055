/*
 * Declares an empty class with no fields or methods.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

public class StoreWritePsObj {
}
