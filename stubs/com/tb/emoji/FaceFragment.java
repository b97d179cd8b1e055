// Stand-in for the emoji keyboard library's FaceFragment: a grid of the emojis EmojiUtil offers and a
// delete key, reporting clicks to its host activity (an OnEmojiClickListener).
package com.tb.emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FaceFragment extends Fragment {
    private static final String DELETE_KEY = "\u232B";
    private OnEmojiClickListener listener;

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);
    }

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = context instanceof OnEmojiClickListener ? (OnEmojiClickListener) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<Emoji> emojis = EmojiUtil.getEmojis();
        List<String> keys = new ArrayList<>();
        for (Emoji e : emojis) {
            keys.add(e.getGlyph());
        }
        keys.add(DELETE_KEY);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, keys) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView key = (TextView) super.getView(position, convertView, parent);
                key.setGravity(Gravity.CENTER);
                key.setTextSize(22);
                return key;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                if (position < emojis.size()) {
                    listener.onEmojiClick(emojis.get(position));
                } else {
                    listener.onEmojiDelete();
                }
            }
        });
        return grid;
    }
}
