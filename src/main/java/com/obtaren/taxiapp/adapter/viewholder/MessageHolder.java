/*
 * Fills one message row from a MessageEntity and opens its content in CommonWebViewActivity when
 * the row is tapped. MessageListAdapter reuses a holder across rows, so setData sets each view
 * again for every non-null entity.
 */
package com.obtaren.taxiapp.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.android.ImageLoaderHelper;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.TimeUtils;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.webserver.result.MessageEntity;
import com.obtaren.taxiapp.webview.CommonWebViewActivity;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

public class MessageHolder {

    @InjectView(R.id.message_item)
    View item;

    @InjectView(R.id.time)
    TextView time;

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.info)
    TextView info;

    @InjectView(R.id.img)
    ImageView img;

    public MessageHolder(View view) {
        ButterKnife.inject(this, view);
    }

    public void setData(final Context context, final MessageEntity messageEntity) {
        // A null entity leaves the row as it was, including any text and click listener from an
        // earlier item.
        if(messageEntity != null) {
            // Visibility is set in both branches because a reused row may have hidden or shown the
            // image for its earlier item.
            if(MyTextUtils.isNotEmpty(messageEntity.image)) {
                ViewUtils.visible(img);
                ImageLoaderHelper.displayAvatar(messageEntity.image, img);
            }else {
                ViewUtils.gone(img);
            }
            title.setText(messageEntity.title);
            time.setText(TimeUtils.getDate(messageEntity.time, "yyyy年MM月dd日 HH:mm"));
            info.setText(messageEntity.abstractInfo);
            // A new listener on each bind captures this entity. content is used as the URL passed
            // to the web view, and a tap does nothing when content is empty.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyTextUtils.isNotEmpty(messageEntity.content)) {
                        Intent intent = new Intent(context, CommonWebViewActivity.class);
                        IntentExtra.setWebViewData(intent, new OpenHttpUrlData(messageEntity.content));
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
