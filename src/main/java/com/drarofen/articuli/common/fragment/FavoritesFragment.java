/*
 * Shows the saved favorite nouns in a list. A tap opens the noun's definition in a web view, and a
 * long press asks in a dialog whether to delete the noun. The two paths share the contextMenuShown
 * flag: the long-press handler sets it, and the dialog buttons or a cancel clear it. While it is
 * set, the tap handler does nothing.
 */
package com.drarofen.articuli.common.fragment;

import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.activity.WebViewActivity;
import com.drarofen.articuli.common.adapter.FavoriteNounArrayAdapter;
import com.drarofen.articuli.common.model.FavoriteNoun;

public class FavoritesFragment extends ListFragment {

    /**
     * True from the moment the delete dialog is shown until it is answered or cancelled.
     */
    protected boolean contextMenuShown;
    protected FavoriteNounArrayAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerForContextMenu(getListView());

        // The adapter is a field, so it outlives a rebuilt view on the same fragment instance; it
        // is built and attached only the first time.
        if (adapter == null) {
            adapter = new FavoriteNounArrayAdapter(getActivity());
            setListAdapter(adapter);
        }

        // Reset here and again in onActivityCreated, so a freshly built view never starts with
        // taps blocked.
        contextMenuShown = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        contextMenuShown = false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The long-pressed row's position picks the noun. No menu items are added; the dialog
        // takes the place of the menu.
        AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        final FavoriteNoun noun = adapter.getItem(adapterMenuInfo.position);

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        adapter.remove(noun);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }

                // Cleared after either button, and below after a cancel, so taps open definitions
                // again.
                contextMenuShown = false;
            }
        };

        Resources res = getResources();
        String text = String.format(res.getString(R.string.favorites_delete_noun_question),
                noun.getArticleText(), noun.getWord());
        // The formatted question may carry markup, which fromHtml turns into styled text for the
        // dialog message.
        CharSequence styledText = Html.fromHtml(text);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(styledText).setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        contextMenuShown = false;
                    }
                }).show();

        // Set after show(); while it stays true, onListItemClick opens no definition.
        contextMenuShown = true;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (!contextMenuShown) {
            FavoriteNoun selectedNoun = adapter.getItem(position);
            Resources res = getResources();
            // The noun's word fills the definition URL template. WebViewActivity receives the URL
            // and the title through the two extras below.
            String url = String.format(res.getString(R.string.definition_url), selectedNoun.getWord());

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("URL_EXTRA_PARAM", url);
            intent.putExtra("TITLE_EXTRA_PARAM", res.getString(R.string.definition));

            startActivity(intent);
        }
    }
}
