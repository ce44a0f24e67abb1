/*
 * Stand-in for Matisse's picker screen (com.zhihu.matisse.ui.MatisseActivity), which no registry
 * serves: a grid of the device's pictures of the configured MIME types (SelectionSpec). Tapping a
 * picture selects it; once maxSelectable are chosen, or on OK, the screen returns RESULT_OK with
 * their content Uris under "extra_result_selection". Back returns RESULT_CANCELED.
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only the Uri list is returned here; the real Matisse screen also puts the picked files' paths
 * under "extra_result_selection_path". The spec's capture, filters, countable, originalable and
 * per-kind limits are ignored here, so no camera tile, filter check or numbered checkbox appears.
 */
public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private final List<Uri> pictures = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private SelectionSpec spec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionSpec.InstanceHolder.INSTANCE;
        if (spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        loadPictures();

        int size = spec.gridExpectedSize;
        GridView grid = new GridView(this);
        if (size > 0) {
            grid.setColumnWidth(size);
            grid.setNumColumns(GridView.AUTO_FIT);
        } else {
            grid.setNumColumns(spec.spanCount);
            size = getResources().getDisplayMetrics().widthPixels / Math.max(1, spec.spanCount);
        }
        int cell = size;
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public Object getItem(int position) {
                return pictures.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(MatisseActivity.this);
                view.setLayoutParams(new GridView.LayoutParams(cell, cell));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (cell * spec.thumbnailScale), view, pictures.get(position));
                view.setAlpha(selected.contains(pictures.get(position)) ? 0.5f : 1f);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Uri uri = pictures.get(position);
            if (!selected.remove(uri)) {
                selected.add(uri);
            }
            view.setAlpha(selected.contains(uri) ? 0.5f : 1f);
            // Reaching maxSelectable ends the screen at once here; the real Matisse screen stays
            // open and only refuses further picks until the user confirms.
            if (selected.size() >= spec.maxSelectable) {
                finishWithSelection();
            }
        });

        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> finishWithSelection());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** The newest pictures first, of the MIME types the spec allows (all pictures when it names none). */
    private void loadPictures() {
        List<String> types = new ArrayList<>();
        if (spec.mimeTypeSet != null) {
            for (MimeType type : spec.mimeTypeSet) {
                types.add(type.mimeTypeName);
            }
        }
        String selection = types.isEmpty() ? null
                : MediaStore.Images.Media.MIME_TYPE + " IN (" + String.join(",", Collections.nCopies(types.size(), "?")) + ")";
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, selection,
                types.isEmpty() ? null : types.toArray(new String[0]), MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            pictures.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
        }
        cursor.close();
    }

    private void finishWithSelection() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selected));
        finish();
    }
}
