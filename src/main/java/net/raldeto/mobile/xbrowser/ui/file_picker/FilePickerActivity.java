/*
 * Lists the files in the public Downloads directory in a RecyclerView and refreshes that list once
 * storage permissions are granted. onCreate fills the adapter straight away and wires up the
 * toolbar and list. onStart then asks Dexter for read and write external storage, and Dexter
 * reports back to onPermissionsChecked. When every permission is granted, the adapter's items are
 * replaced with a fresh scan from loadDownloadFiles; otherwise a message is shown. Each scan
 * builds new DownloadFile objects holding a file Uri and an absolute path.
 */
package net.raldeto.mobile.xbrowser.ui.file_picker;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import itech.mobile.xbrowser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.BaseViewModel;
import unnamed.DownloadFile;
import unnamed.FileAdapter;
import unnamed.FilePickerBinding;
import unnamed.FilePickerViewModel;
import unnamed.BaseActivity;
import unnamed.Strings;
import unnamed.ViewModelFactory;

public class FilePickerActivity extends BaseActivity implements MultiplePermissionsListener {

    /**
     * Records the result of the most recent permission check; it is false until the first Dexter
     * callback arrives.
     */
    public boolean allPermissionsGranted;
    @Inject
    public FileAdapter fileAdapter;
    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * Assigned only in initViewModel, so onCreate's attach call depends on that method having run
     * first.
     */
    public FilePickerViewModel viewModel;
    public FilePickerBinding binding;

    @Override
    public int getMenuMode() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_picker;
    }

    @Override
    public BaseViewModel initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FilePickerViewModel.class);
        return viewModel;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // Either reloads the list or shows a message, depending on the report.
        allPermissionsGranted = multiplePermissionsReport.areAllPermissionsGranted();
        if (!allPermissionsGranted) {
            String message = getString(R.string.permission_denied);
            if (message != null) showMessage(message);
            else showMessage(getString(R.string.some_error));
        } else {
            // Replaces the adapter contents rather than appending, so repeated checks never
            // duplicate entries.
            ArrayList<DownloadFile> downloadFiles = loadDownloadFiles();
            fileAdapter.items.clear();
            fileAdapter.items.addAll(downloadFiles);
            fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one DownloadFile per directory entry, in the order listFiles returns them; subfolders
     * are included as well as files.
     */
    public final ArrayList<DownloadFile> loadDownloadFiles() {
        ArrayList<DownloadFile> downloadFiles = new ArrayList<>();
        String downFolder = Strings.join(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator, "/");
        // listFiles returns null when the path is not a readable directory; in that case an empty
        // list is returned.
        File[] files = new File(downFolder).listFiles();
        if (files != null) {
            // An exception stops the loop, but the entries already added are still returned.
            try {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    DownloadFile downloadFile = new DownloadFile();
                    downloadFile.uri = Uri.fromFile(file);
                    downloadFile.path = files[i].getAbsolutePath();
                    downloadFiles.add(downloadFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return downloadFiles;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continues straight to the system permission prompt without showing any rationale.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (FilePickerBinding) dataBinding;
        viewModel.attach(this);
        // Fills the list before permissions are known, and onPermissionsChecked refreshes it
        // later.
        ArrayList<DownloadFile> downloadFiles = loadDownloadFiles();
        fileAdapter.items.clear();
        fileAdapter.items.addAll(downloadFiles);
        fileAdapter.notifyDataSetChanged();
        setSupportActionBar(binding.toolbarBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            binding.toolbarBinding.titleView.setText(getString(R.string.download));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // With both flags set, the last element of items is drawn at the top and item 0 at the
        // bottom.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setAdapter(fileAdapter);
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible, so the permission check and any
        // reload repeat on each return.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(this).check();
    }

}
