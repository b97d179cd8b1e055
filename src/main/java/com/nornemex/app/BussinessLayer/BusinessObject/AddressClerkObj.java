package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * Clerk row of the address book. It is the same record as ManageStoreClerkObj (clerk_id,
 * user_id, people_id, last_name, mobile, email, photo_id ...), so it takes all of its fields.
 */
public class AddressClerkObj extends ManageStoreClerkObj {
}
