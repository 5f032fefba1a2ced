/*
 * A fragment that keeps one FrequentLinkMan for the loading side and one for the unloading side.
 * Taps start SelectAreaNewActivity or LinkManActivity for a result under one of four request
 * codes. onActivityResult decodes the returned JSON with Gson, and changed() then stores the
 * value, refreshes that side's two text views and notifies the listener. The setters may be called
 * before the views exist: showLinkMan then does nothing, and onCreateView shows the stored values
 * once the views are built.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutgood.LinkManActivity;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectAreaNewActivity;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

/**
 * Loading and unloading contacts of a shipment. Each side shows its area and contact; tapping the
 * area picks a new area, "常用" picks a frequent contact. Every change is reported to the
 * listener.
 */
public class FrequentManSelectView extends Fragment {

    /**
     * Sent to LinkManActivity as the "show_what" extra, so it knows which side the contact is for.
     */
    private static final int TARGET_IS_FROM = 16;
    private static final int TARGET_IS_TO = 17;
    /**
     * Codes 1 and 2 expect area JSON in "selectedArea"; codes 3 and 4 expect contact JSON in
     * "linkman_from" or "linkman_to".
     */
    private static final int REQUEST_AREA_FROM = 1;
    private static final int REQUEST_AREA_TO = 2;
    private static final int REQUEST_LINKMAN_FROM = 3;
    private static final int REQUEST_LINKMAN_TO = 4;

    private TextView tvFromArea, tvFromContact, tvToArea, tvToContact;
    /**
     * May be the caller's own object: setLinkManFrom stores the reference, and an area result
     * changes its fields in place.
     */
    private FrequentLinkMan linkManFrom;
    private FrequentLinkMan linkManTo;
    private OnAreaChangedListener onAreaChangedListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_frequent_man_select, container, false);
        tvFromArea = view.findViewById(R.id.tv_from_area);
        tvFromContact = view.findViewById(R.id.tv_from_contact);
        tvToArea = view.findViewById(R.id.tv_to_area);
        tvToContact = view.findViewById(R.id.tv_to_contact);
        tvFromArea.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), SelectAreaNewActivity.class), REQUEST_AREA_FROM));
        tvToArea.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), SelectAreaNewActivity.class), REQUEST_AREA_TO));
        view.findViewById(R.id.tv_from_frequent).setOnClickListener(v -> toLinkMan(TARGET_IS_FROM, REQUEST_LINKMAN_FROM));
        view.findViewById(R.id.tv_to_frequent).setOnClickListener(v -> toLinkMan(TARGET_IS_TO, REQUEST_LINKMAN_TO));
        // Shows values set before the view existed, and shows them again when the view is rebuilt
        // while the fragment's fields survive.
        showLinkMan(tvFromArea, tvFromContact, linkManFrom);
        showLinkMan(tvToArea, tvToContact, linkManTo);
        return view;
    }

    private void toLinkMan(int target, int requestCode) {
        Intent intent = new Intent(getActivity(), LinkManActivity.class);
        intent.putExtra("show_what", target);
        startActivityForResult(intent, requestCode);
    }

    public void setOnAreaChangedListener(OnAreaChangedListener onAreaChangedListener) {
        this.onAreaChangedListener = onAreaChangedListener;
    }

    public void setLinkManFrom(FrequentLinkMan from) {
        linkManFrom = from;
        showLinkMan(tvFromArea, tvFromContact, from);
    }

    public void setLinkManTo(FrequentLinkMan to) {
        linkManTo = to;
        showLinkMan(tvToArea, tvToContact, to);
    }

    private static void showLinkMan(TextView tvArea, TextView tvContact, FrequentLinkMan linkMan) {
        // Null views mean onCreateView has not run yet; the stored link man is shown there later.
        if (tvArea == null || tvContact == null) return;
        if (linkMan == null) {
            tvArea.setText("");
            tvContact.setText("");
            return;
        }
        // TextUtils.isDigitsOnly is true for "", so the isEmpty test keeps an empty area away from
        // parseInt. Tools.getString turns a null area into "" before the digit test. Any area that
        // is not all digits shows no area text.
        String area = TextUtils.isDigitsOnly(Tools.getString(linkMan.getArea())) && !TextUtils.isEmpty(linkMan.getArea())
                ? AreaUtils.formatAreaSpace(Integer.parseInt(linkMan.getArea())) : "";
        // joinString drops empty parts, so area "A", address "B" and an empty remark give "A B"
        // with no trailing space.
        tvArea.setText(Tools.joinString(" ", area, linkMan.getAddress(), linkMan.getAddressRemark()));
        tvContact.setText(Tools.joinString(" ", linkMan.getName(), linkMan.getPhone()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one that returned no intent, leaves both sides unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        Gson gson = new Gson();
        switch (requestCode) {
            case REQUEST_AREA_FROM:
            case REQUEST_AREA_TO: {
                String json = data.getStringExtra("selectedArea");
                if (TextUtils.isEmpty(json)) return;
                Area area = gson.fromJson(json, Area.class);
                boolean isFrom = requestCode == REQUEST_AREA_FROM;
                FrequentLinkMan linkMan = isFrom ? linkManFrom : linkManTo;
                // With no contact on this side yet, a new one gets empty name, phone and remark,
                // so only the area fields are filled. An existing contact keeps its name, phone
                // and remark.
                if (linkMan == null) {
                    linkMan = new FrequentLinkMan();
                    linkMan.setName("");
                    linkMan.setPhone("");
                    linkMan.setAddressRemark("");
                }
                // The area id is stored as text, which showLinkMan later parses and passes to
                // AreaUtils.formatAreaSpace. The value of getXian replaces any earlier address.
                linkMan.setArea(String.valueOf(area.getId()));
                linkMan.setLat(area.getLat());
                linkMan.setLng(area.getLng());
                linkMan.setAddress(area.getXian());
                changed(isFrom, linkMan);
                break;
            }
            case REQUEST_LINKMAN_FROM:
            case REQUEST_LINKMAN_TO: {
                boolean isFrom = requestCode == REQUEST_LINKMAN_FROM;
                String json = data.getStringExtra(isFrom ? "linkman_from" : "linkman_to");
                if (TextUtils.isEmpty(json)) return;
                // A picked contact replaces the stored object for that side outright, instead of
                // being merged into it.
                changed(isFrom, gson.fromJson(json, FrequentLinkMan.class));
                break;
            }
            default:
                break;
        }
    }

    private void changed(boolean isFrom, FrequentLinkMan linkMan) {
        if (isFrom) {
            setLinkManFrom(linkMan);
        } else {
            setLinkManTo(linkMan);
        }
        // The field and the views are updated even without a listener. With one, the side's own
        // callback runs before areaChanged.
        if (onAreaChangedListener == null) return;
        if (isFrom) {
            onAreaChangedListener.fromChanged(linkMan);
        } else {
            onAreaChangedListener.toChanged(linkMan);
        }
        onAreaChangedListener.areaChanged();
    }

    public interface OnAreaChangedListener {
        void areaChanged();

        void fromChanged(FrequentLinkMan from);

        void toChanged(FrequentLinkMan to);
    }
}
