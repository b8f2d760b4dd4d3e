/*
 * Dialog that lists the people in a LocalPersonBean who have neither been greeted nor contacted,
 * and greets all of them with one tap. The constructor builds the layout in code: a
 * comma-separated names line above a centred greet button. A tap sends one sayHello request per
 * eligible person and closes the dialog at once, without waiting for replies. Each successful
 * reply marks that person as greeted, passes the reply to IMPolicy.sendGreetPolicyMsg, posts a
 * SayhelloEvent on RxBus and, for the first success only, shows a toast.
 */
package com.zalsaro.indin.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.LocalPersonBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.SayhelloEvent;
import com.zalsaro.indin.net.ApiObserver;
import com.zalsaro.indin.third.im.policy.IMPolicy;
import com.zalsaro.indin.utils.DensityUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SayHelloDialog extends Dialog {
    @NotNull
    private final LocalPersonBean data;

    public SayHelloDialog(@NotNull Context context, @NotNull LocalPersonBean data) {
        super(context);
        this.data = data;
        // 16 dp in pixels, used both for the outer padding and for the button's padding.
        int padding = DensityUtil.dp2px(context, 16.0f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView names = new TextView(context);
        StringBuilder builder = new StringBuilder();
        if (data.getPersons() != null) {
            for (LocalPersonBean.PersonsBean person : data.getPersons()) {
                // The same 0/0 test as in greetAll, so the names shown match the people greeted;
                // e.g. persons A(0,0), B(1,0), C(0,0) give "A, C".
                if (person.getHello_status() == 0 && person.getContact_status() == 0) {
                    if (builder.length() > 0) {
                        builder.append(", ");
                    }
                    builder.append(person.getName());
                }
            }
        }
        names.setText(builder.toString());
        root.addView(names, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView greet = new TextView(context);
        greet.setText(R.string.social_action_say_hello);
        greet.setGravity(Gravity.CENTER);
        greet.setPadding(padding, padding, padding, padding);
        greet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                greetAll();
                // Dismissing right after the requests start is fine because greetAll captured the
                // context before the replies arrive.
                dismiss();
            }
        });
        root.addView(greet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void greetAll() {
        if (data.getPersons() == null) {
            return;
        }
        final Context context = getContext();
        // A one-element array so the anonymous observers can change it; replies arrive separately,
        // and only the first success flips it and shows the toast.
        final boolean[] toasted = {false};
        for (final LocalPersonBean.PersonsBean person : data.getPersons()) {
            if (person.getHello_status() != 0 || person.getContact_status() != 0) {
                continue;
            }
            DataManager.Companion.remoteRepository()
                    .sayHello(String.valueOf(person.getUser_id()), String.valueOf(person.getSex()), 1)
                    .subscribe(new ApiObserver<SayHelloBean>(null, 0) {
                        @Override
                        public void doOnSuccess(@NotNull SayHelloBean bean, @Nullable String msg) {
                            // Marks the person in the bean passed in, so opening the dialog again
                            // on the same bean leaves them out.
                            person.setHello_status(1);
                            IMPolicy.Companion.sendGreetPolicyMsg(String.valueOf(person.getUser_id()), bean);
                            // The event carries this dialog's class name and the greeted user id
                            // for RxBus subscribers.
                            SayhelloEvent event = new SayhelloEvent(SayHelloDialog.class.getName());
                            event.setUserId(person.getUser_id());
                            RxBus.getInstance().post(event);
                            if (!toasted[0]) {
                                toasted[0] = true;
                                Toast.makeText(context, R.string.social_action_say_hello_success, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
}
