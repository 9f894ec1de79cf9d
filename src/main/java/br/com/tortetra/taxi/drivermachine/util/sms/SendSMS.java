/*
 * Opens whichever app handles smsto: URIs on a draft to a number instead of sending directly. Its
 * action strings label the broadcasts that SMSSentReceiver reports.
 */
package br.com.tortetra.taxi.drivermachine.util.sms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SendSMS {

    public static final String SENT_ACTION = "br.com.tortetra.taxi.drivermachine.util.sms_enviado";
    public static final String DELIVERED_ACTION = "br.com.tortetra.taxi.drivermachine.util.sms_entregue";

    private static SendSMS instance;

    public static SendSMS getInstance() {
        if (instance == null)
            instance = new SendSMS();
        return instance;
    }

    public void sendSMS(Context ctx, String phoneNo, String msg) {

        // The smsto: URI carries the recipient and the sms_body extra prefills the text.
        Uri uri = Uri.parse("smsto:" + phoneNo);
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
        smsIntent.putExtra("sms_body", msg);
        ctx.startActivity(smsIntent);
    }

}
