/*
 * Start screen for the game. A play button opens a level picker and launches the game activity
 * with the chosen level, and the last stored results are listed below it. The level starts from
 * the stored game result when there is one. The picker both reads and writes the gameLevel field,
 * so a choice made in the dialog stays checked the next time it opens. onResume rebuilds the
 * results list whenever the screen returns, so results saved by a finished game show up.
 */
package com.drarofen.articuli.common.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.activity.GameContainerActivity;
import com.drarofen.articuli.common.model.GameResult;
import com.drarofen.articuli.common.storage.GameResultStorage;

import java.util.ArrayList;
import java.util.List;

public class GameRootFragment extends Fragment {

    /**
     * Used as the checked index in the level picker; it stays 1 unless a stored result supplies a
     * level.
     */
    int gameLevel = 1;
    ListView resultsListView;
    TextView resultsTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        if (container != null) {
            view = inflater.inflate(R.layout.game_root, container, false);
            GameResultStorage gameResultStorage = new GameResultStorage(getActivity());
            GameResult gameResult = gameResultStorage.loadGameResult();

            if (gameResult != null) {
                gameLevel = gameResult.getLevel();
            }

            Button playButton = (Button) view.findViewById(R.id.play_game);
            playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Resources res = getResources();
                    // The order of this list fixes each level's index: 0, 1 and 2.
                    List<CharSequence> levelNames = new ArrayList<>();
                    levelNames.add(res.getString(R.string.game_level_0));
                    levelNames.add(res.getString(R.string.game_level_1));
                    levelNames.add(res.getString(R.string.game_level_2));

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(res.getString(R.string.game_level));
                    // The current gameLevel is pre-checked. A tap updates it at once, before OK,
                    // so the pick is kept even if the dialog is then cancelled.
                    builder.setSingleChoiceItems(levelNames.toArray(new CharSequence[levelNames.size()]), gameLevel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                gameLevel = i;
                            }
                        }
                    );
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), GameContainerActivity.class);
                            // The chosen level reaches GameContainerActivity under the extra key
                            // "game_level_extra".
                            intent.putExtra("game_level_extra", gameLevel);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    });
                    builder.show();
                }
            });

            resultsListView = (ListView) view.findViewById(R.id.last_game_result);
            resultsTitle = (TextView) view.findViewById(R.id.last_game_result_title);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        GameResultStorage gameResultStorage = new GameResultStorage(getActivity());
        // Storage is read again on every resume; a null adapter means there are no results to
        // show.
        SimpleAdapter adapter = gameResultStorage.getGameResultSimpleAdapter();

        if (adapter != null) {
            resultsListView.setAdapter(adapter);
            resultsListView.setVisibility(View.VISIBLE);
            resultsTitle.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE hides the list and its title but keeps their space in the layout.
            resultsListView.setVisibility(View.INVISIBLE);
            resultsTitle.setVisibility(View.INVISIBLE);
        }
    }
}
