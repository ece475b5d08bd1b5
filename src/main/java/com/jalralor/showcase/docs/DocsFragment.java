/*
 * Shows the documents for the net code in its arguments as a list and downloads one when it is
 * tapped. onCreateView loads the list from DocsDataSet synchronously on first use and binds a
 * DocsAdapter. onItemClick takes the chosen entry's URL and local path and passes them to
 * requestPermissionForDownloading, which starts a DownloadWithInterface only when
 * checkStoragePermission reports write access. The argument keys match the ones DocsActivity puts
 * in the bundle.
 */
package com.jalralor.showcase.docs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalralor.showcase.R;
import com.jalralor.showcase.utility.DownloadWithInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocsFragment extends Fragment implements AdapterView.OnItemClickListener {
    public final static String ARG_KEY_ID = "ARG_KEY_ID";
    public final static String ARG_TITLE = "ARG_TITLE";
    public final static String ARG_CODE = "ARG_CODE";

    View rootView;
    String key_id = null;
    int net_code = 0;
    DocsAdapter adapter;

    List<Docs> docs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_view, container, false);
        if (getArguments() != null) {
            key_id = getArguments().getString(ARG_KEY_ID);
            net_code = getArguments().getInt(ARG_CODE, 0);
        }
        ListView listView = (ListView) rootView.findViewById(R.id.listView_general);
        adapter = new DocsAdapter(getActivity(), docs);
        // The docs list belongs to the fragment, not to the view, so a view recreated on the same
        // instance reuses the loaded rows instead of querying again; a failed load is printed and
        // leaves the list empty.
        if (docs.isEmpty()) {
            try {
                docs.clear();
                docs.addAll(new DocsDataSet(getActivity(), net_code).call());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the docs list, the same list reference the adapter was built from.
        String filePathUri = docs.get(position).getDocsFilePath();
        String fileUrl = docs.get(position).getDocsUrl();
        // Nothing happens for an entry missing its path or its URL.
        if (filePathUri != null && fileUrl != null) {
            File docsLocation = new File(filePathUri);
            requestPermissionForDownloading(fileUrl, docsLocation);
        }
    }

    public void requestPermissionForDownloading(String fileUrl, File docsLocation) {
        if (checkStoragePermission()) {
            DownloadWithInterface downloadWithInterface =
                    new DownloadWithInterface(getActivity(), fileUrl, docsLocation, false, null, 0);
            downloadWithInterface.execute();
        }
    }

    private Boolean checkStoragePermission() {
        Boolean canAccessExternalStorage = true;
        // Below Marshmallow, write access is granted from the manifest at install time, so no
        // runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // check only for Marshmallow and newer
            int hasWriteExternalStoragePermission = PermissionChecker.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                canAccessExternalStorage = true;
            } else {
                // Asking for the permission returns false at once, so the tapped download does not
                // start; a tap made after the user grants the permission starts it.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                canAccessExternalStorage = false;
            }
        } else {
            canAccessExternalStorage = true;
        }

        return canAccessExternalStorage;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }
}
