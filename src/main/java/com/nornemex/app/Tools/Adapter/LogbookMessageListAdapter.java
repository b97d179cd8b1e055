package com.nornemex.app.Tools.Adapter;

import android.content.Context;

import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;

import java.util.ArrayList;

/**
 * The chats of the logbook and inspection entries (LogChatMainActivity). Their rows are chat rows
 * like those of the main chat list, so this is MessageMainListAdapter, with its indexMap of the
 * rows waiting on a member's info.
 */
public class LogbookMessageListAdapter extends MessageMainListAdapter {

    /**
     * This adds nothing. Rows, indexMap handling and updates all come from MessageMainListAdapter,
     * so changes there change this list too.
     */
    public LogbookMessageListAdapter(Context context, ArrayList<ChatMainItemEntity> itemList) {
        super(context, itemList);
    }
}
