/*
 * Collects a handover report for a booking: a three-column grid of photos, a notes field, and a
 * send button whose state follows whether both are filled. init inflates the layout, binds the
 * views and seeds the adapter with one add-photo tile, so the list holds that tile plus any photos
 * added through addPhoto. Edits to the notes, added photos and deletions reported by the adapter
 * each rerun checkButtonStatus. Sending checks the input again and then posts a Step4Event with
 * the notes, photo files and booking id on the default EventBus, so setLastBooking must have been
 * called first.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SnackbarUtils;
import com.esafirm.imagepicker.model.Image;
import com.dornero.psitech.R;
import com.dornero.psitech.controller.components.ItemDecoration;
import com.dornero.psitech.controller.models.LastBooking;
import com.dornero.psitech.controller.utils.StringUtils;
import com.dornero.psitech.controller.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Step4View extends LinearLayout implements MyAdapter.OnDeleteItemCallBack {
    MyAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etNotes)
    EditText etNotes;
    @BindView(R.id.btnBanGiaoXe)
    Button btnBanGiaoXe;
    @BindView(R.id.llImageContainer)
    LinearLayout llImageContainer;
    View rootView;
    @BindView(R.id.txtCustomer)
    TextView txtCustomer;
    LastBooking lastBooking;
    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call. If the
     * booking, its user or the phone is missing, a long snackbar says there is no phone number.
     */
    @OnClick(R.id.ftCall)
    public void onFtCall() {
        if (lastBooking != null && lastBooking.getUser() != null && lastBooking.getUser().getPhone() != null) {
            String phoneNumber = lastBooking.getUser().getPhone();
            // Create a dialer intent
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + phoneNumber));
            // Start the dialer app
            ContextCompat.startActivity(rootView.getContext(), dialIntent , null);
        } else {
            SnackbarUtils.showLong(rootView, "Không có số điện thoại", ContextCompat.getColor(rootView.getContext(), R.color.white), ContextCompat.getColor(rootView.getContext(), R.color.black));
        }
    }
    public LastBooking getLastBooking() {
        return lastBooking;
    }

    /**
     * lstBooking and its user must be non-null. The phone is shown only when the full name is
     * null, so an empty name is still shown as it is.
     */
    public void setLastBooking(LastBooking lstBooking) {
        lastBooking = lstBooking;
        //customer name can be null
        String customerName = lastBooking.getUser().getFullname();
        if (customerName == null) {
            customerName = lastBooking.getUser().getPhone();
        }
        txtCustomer.setText(customerName);
    }
    @OnClick(R.id.btnBanGiaoXe)
    public void btnBanGiaoXeClick() {
        // The button is disabled first so a submission cannot start twice. Each failed check
        // re-enables it through showDone before showing its message, while a successful post
        // leaves it disabled until showDone or checkButtonStatus runs.
        showInProgress();
        var photoFiles = getPhotoPaths();
        // Photos are checked before notes, so with neither one present the user is asked for
        // photos first.
        if (photoFiles.isEmpty())  {
            showDone();
            UIUtils.show(rootView,"Vui lòng chụp hình xe.");
            return;
        }
        var notes = etNotes.getText().toString();
        // Notes are taken as typed, without trimming; only an empty string stops the send.
        if (notes.isEmpty()) {
            showDone();
            UIUtils.show(rootView,"Vui lòng nhập ghi chú.");
            return;
        }
        // Throws if setLastBooking has not run yet, because lastBooking is still null.
        var bookingId = lastBooking.getId();
        EventBus.getDefault().post(new BookingEvent.Step4Event(BookingEvent.Step4EventData.FINISH,notes,photoFiles,bookingId));
    }
    private List<File> getPhotoPaths() {
        var photos = getPhotos();
        var photoFiles = new ArrayList<File>();
        for(int i = 0; i < photos.size(); i++) {
            // Skips the add-photo tile by its sentinel id, so a list holding the tile and two
            // photos gives two files, in list order.
            if (photos.get(i).id != MyAdapter.MyPhoto.ID_ADD_PHOTO) {
                var photoFile = photos.get(i).path;
                // getCompressPath returns its argument unchanged, so the files point at the picked
                // images' own paths.
                photoFiles.add(getCompressPath(new File(photoFile)));
            }
        }
        return  photoFiles;
    }

    public void showInProgress() {
        btnBanGiaoXe.setText("Đang xử lý");
        var color = ContextCompat.getColor(getContext(), R.color.colorGrayLight);
        btnBanGiaoXe.setBackgroundColor(color);
        btnBanGiaoXe.setEnabled(false);
    }

    public void showDone() {
        btnBanGiaoXe.setText("Gởi cho Khách hàng");
        var color = ContextCompat.getColor(getContext(), R.color.colorGreen);
        btnBanGiaoXe.setBackgroundColor(color);
        btnBanGiaoXe.setEnabled(true);
    }
    private File getCompressPath(File file) {
        return file;
    }

    public Step4View(Context context) {
        super(context);
        init(context);
    }

    public Step4View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        rootView = inflate(context, R.layout.view_details_booking_step_4_report, this);
        ButterKnife.bind(this,rootView);

        // Three-column photo grid
        var gridLayoutManager = new GridLayoutManager(rootView.getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // add one item to first time view
        var initialPhotos = new ArrayList<MyAdapter.MyPhoto>();
        // final add button
        var addButton = new MyAdapter.MyPhoto();
        // The sentinel id marks the add tile that getPhotoPaths skips, and checkButtonStatus
        // counts it when it requires more than one entry.
        addButton.id = MyAdapter.MyPhoto.ID_ADD_PHOTO;
        initialPhotos.add(addButton);
        adapter = new MyAdapter(initialPhotos);
        adapter.setOnDeleteItemCallBack(this);
        ItemDecoration itemDecoration = new ItemDecoration(5); // space between items
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        etNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButtonStatus();
            }
        });
        // Runs once at start, while the notes are empty and only the tile is listed, so the button
        // begins disabled.
        checkButtonStatus();
    }

    public void addPhoto(Image image) {
        adapter.add(new MyAdapter.MyPhoto(image.getId(), image.getPath()));
        checkButtonStatus();
    }
    List<MyAdapter.MyPhoto> getPhotos() {
        if (adapter == null) {
            Log.e("Thac","adapter is null");
            return new ArrayList<MyAdapter.MyPhoto>();
        }
        // Returns the adapter's own values list, the same list that deletions in the adapter
        // change.
        return  adapter.values;
    }

    @Override
    public void onDelete() {
        checkButtonStatus();
    }
    public void checkButtonStatus() {
        // Enables sending only with non-empty notes and more than one entry, meaning the tile plus
        // at least one photo. For example, notes "ok" with only the tile listed keeps the button
        // disabled.
        if (StringUtils.isNotNullAndNotEmpty(etNotes.getText().toString()) && adapter.values != null && adapter.values.size() > 1) {
            showDone();
        } else {
            showInProgress();
        }
        // Setting the label after either branch means a disabled button shows the send text rather
        // than the in-progress text from showInProgress.
        btnBanGiaoXe.setText("Gởi cho Khách hàng");
    }
}
