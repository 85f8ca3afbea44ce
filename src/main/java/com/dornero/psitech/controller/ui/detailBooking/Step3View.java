/*
 * A booking step where the user attaches photos, types notes, reviews the chosen add-ons and sends
 * them to the customer. Photos are held in MyAdapter's list, whose first entry is an add-photo
 * placeholder. The send button is enabled only when the notes are non-empty and at least one real
 * photo exists, and this is re-checked after every note edit, photo add and delete. Showing the
 * add-on picker and sending are requested through EventBus events rather than direct calls. The
 * host supplies the booking and add-ons through updateAddOns or setLstBooking.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SnackbarUtils;
import com.esafirm.imagepicker.model.Image;
import com.dornero.psitech.R;
import com.dornero.psitech.controller.models.LastBooking;
import com.dornero.psitech.controller.utils.StringUtils;
import com.dornero.psitech.controller.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the adapter's delete callback so that removing a photo re-runs the send-button check.
 */
public class Step3View extends LinearLayout implements MyAdapter.OnDeleteItemCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.listAddOnSelected)
    RecyclerView listAddOnSelected;
    @BindView(R.id.etNotes)
    EditText etNotes;
    @BindView(R.id.btnSendToCustomer)
    Button btnSendToCustomer;
    @BindView(R.id.txtCustomer)
    TextView txtCustomer;
    MyAdapter adapter;
    AddOnSelectedAdapter addOnAdapter;
    LastBooking lastBooking;
    View rootView;
    /**
     * Holds the list reference passed to updateAddOns and posts it unchanged with
     * SEND_TO_CUSTOMER; it is null until updateAddOns has run.
     */
    List<AddOnAdapter.ItemCount> addons;

    public Step3View(Context context) {
        super(context);
        init(context);
    }

    public Step3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Requires a booking with a non-null user; when the full name is null, the phone number is
     * shown instead.
     */
    public void setLstBooking(LastBooking info) {
        this.lastBooking = info;
        String name = info.getUser().getFullname();
        if (name == null) name = info.getUser().getPhone();
        txtCustomer.setText(name);
    }

    private void init(Context context) {
        // The layout is attached to this view, and binding must happen before any bound field is
        // touched below.
        rootView = inflate(context, R.layout.view_details_booking_step_3_analys, this);
        ButterKnife.bind(this, rootView);
        // Photo thumbnails are shown three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(rootView.getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Entry with id -1 is a placeholder, not a real photo
        List<MyAdapter.MyPhoto> data = new ArrayList<>();
        MyAdapter.MyPhoto myPhoto = new MyAdapter.MyPhoto();
        myPhoto.id = MyAdapter.MyPhoto.ID_ADD_PHOTO;
        data.add(myPhoto);
        // Because the placeholder is always the first entry, a list size of 1 means no real photo
        // has been added.
        adapter = new MyAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnDeleteItemCallBack(this);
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
        // Runs once at start, so the button begins disabled: the notes are empty and only the
        // placeholder exists.
        checkButtonStatus();
    }

    /**
     * The photo test uses size > 1 because the placeholder counts. For example, the placeholder
     * plus one photo gives 2, which is valid. In the invalid case, the grey disabled style is
     * applied and the label is reset to the same text that showDone uses.
     */
    public void checkButtonStatus() {
        String content = etNotes.getText().toString();
        boolean isContentValid = StringUtils.isNotNullAndNotEmpty(content);
        boolean isPhotoValid = adapter.values != null && adapter.values.size() > 1;
        if (!isContentValid || !isPhotoValid) {
            showInProgress();
            btnSendToCustomer.setText("Gửi cho Khách hàng");
            return;
        }
        showDone();
    }

    /**
     * Copies the picked image's id and path into a new entry, then re-checks the button.
     */
    public void addPhoto(Image image) {
        adapter.add(new MyAdapter.MyPhoto(image.getId(), image.getPath()));
        checkButtonStatus();
    }


    /**
     * Also refreshes the stored booking and customer name, falling back to the phone number. A new
     * adapter is built on every call, so the list always reflects the latest data passed in.
     */
    public void updateAddOns(List<AddOnAdapter.ItemCount> addonsData, LastBooking lastBooking) {
        this.lastBooking = lastBooking;
        String name = lastBooking.getUser().getFullname();
        if (name == null) name = lastBooking.getUser().getPhone();
        txtCustomer.setText(name);
        addons = (addonsData);
        addOnAdapter = new AddOnSelectedAdapter(addonsData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        // The divider decoration is added on the first call only, so dividers do not stack.
        if (listAddOnSelected.getItemDecorationCount() == 0) {
            listAddOnSelected.addItemDecoration(
                    new SimpleDividerItemDecoration(rootView.getContext())
            );
        }
        listAddOnSelected.setLayoutManager(linearLayoutManager);
        listAddOnSelected.setAdapter(addOnAdapter);
        addOnAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the dialer with a tel: URI rather than placing the call. A snackbar is shown if the
     * booking, its user or the phone number is null.
     */
    @OnClick(R.id.ftCall)
    public void onFtCall() {
        if (lastBooking != null
                && lastBooking.getUser() != null
                && lastBooking.getUser().getPhone() != null) {
            String number = lastBooking.getUser().getPhone();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            ContextCompat.startActivity(rootView.getContext(), intent, null);
        } else {
            SnackbarUtils.showLong(rootView,
                    "Không có số điện thoại",
                    ContextCompat.getColor(rootView.getContext(), R.color.white),
                    ContextCompat.getColor(rootView.getContext(), R.color.black)
            );

        }

    }

    @OnClick(R.id.btnAddAddOn)
    public void btnAddAddOnClick() {
        // Asks whichever subscriber handles Step3Event to show the add-on picker.
        EventBus.getDefault().post(new BookingEvent.Step3Event(BookingEvent.Step3EventData.SHOW_ADD_ON));
    }

    /**
     * Disables the button first. If validation fails, showDone re-enables it and a message is
     * shown. On success it stays disabled until showDone or checkButtonStatus is called again.
     */
    @OnClick(R.id.btnSendToCustomer)
    public void btnSendToCustomerClick() {
        showInProgress();
        List<File> photoFiles = getPhotoPaths();
        if (photoFiles.isEmpty()) {
            UIUtils.show(rootView, "Vui lòng chụp hình xe.");
            showDone();
            return;
        }
        String notes = etNotes.getText().toString();
        if (notes.isEmpty()) {
            UIUtils.show(rootView, "Vui lòng nhập ghi chú.");
            showDone();
            return;
        }

        // addons is null here if updateAddOns was never called.
        BookingEvent.Step3Event evt = new BookingEvent.Step3Event(
                BookingEvent.Step3EventData.SEND_TO_CUSTOMER,
                addons,
                notes,
                photoFiles
        );
        EventBus.getDefault().post(evt);
    }

    public void showInProgress() {
        btnSendToCustomer.setText("Đang xử lý");
        int color = ContextCompat.getColor(getContext(), R.color.colorGrayLight);
        btnSendToCustomer.setBackgroundColor(color);
        btnSendToCustomer.setEnabled(false);
    }

    public void showDone() {
        btnSendToCustomer.setText("Gửi cho Khách hàng");
        int color = ContextCompat.getColor(getContext(), R.color.colorGreen);
        btnSendToCustomer.setBackgroundColor(color);
        btnSendToCustomer.setEnabled(true);
    }

    /**
     * Skips the placeholder. For example, [placeholder, a, b] yields two Files, built from the
     * paths of a and b.
     */
    private List<File> getPhotoPaths() {
        List<MyAdapter.MyPhoto> photos = getPhotos();
        List<File> paths = new ArrayList<>();

        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).id != MyAdapter.MyPhoto.ID_ADD_PHOTO) {
                File file = new File(photos.get(i).path);
                paths.add(getCompressPath(file));
            }
        }
        return paths;
    }

    // Photos are sent as they are, without compression
    private File getCompressPath(File file) {
        return file;
    }

    /**
     * Returns the adapter's own list rather than a copy, or an empty list if the adapter has not
     * been created yet.
     */
    private List<MyAdapter.MyPhoto> getPhotos() {
        if (adapter == null) {
            Log.e("Kira", "adapter is null");
            return new ArrayList<>();
        }
        return adapter.values;
    }

    @Override
    public void onDelete() {
        checkButtonStatus();
    }

    public List<AddOnAdapter.ItemCount> getAddons() {
        return addons;
    }
}
