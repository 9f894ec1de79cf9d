/*
 * Turns an SMS sent or delivered broadcast into a short toast. The broadcast is told apart by
 * SendSMS's action strings, and the text is chosen from the broadcast's result code.
 */
package br.com.tortetra.taxi.drivermachine.util.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import br.com.tortetra.taxi.drivermachine.R;

public class SMSSentReceiver extends BroadcastReceiver {
    public SMSSentReceiver() {
        super();
    }


    @Override
    public void onReceive(Context context, Intent intent) {


        String action = intent.getAction();
        String message = null;

        int code = getResultCode();
        switch (code) {
            // On success only the action decides the text: sent or delivered.
            case Activity.RESULT_OK: {
                if (SendSMS.SENT_ACTION.equals(action)) {
                    message = (String) context.getResources().getText(R.string.sms_enviado_sucesso);
                } else if (SendSMS.DELIVERED_ACTION.equals(action)) {
                    message = (String) context.getResources().getText(R.string.sms_entregue_sucesso);
                }
                break;
            }
            default: {
                // Send failures split no service and radio off into a no-signal message from all
                // other codes; delivery failures share one message whatever the code.
                if (SendSMS.SENT_ACTION.equals(action)) {
                    switch (code) {
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                        case SmsManager.RESULT_ERROR_RADIO_OFF: {
                            message = (String) context.getResources().getText(R.string.sms_enviado_falha_sem_sinal);
                            break;
                        }
                        default: {
                            message = (String) context.getResources().getText(R.string.sms_enviado_falha);
                            break;
                        }
                    }
                } else if (SendSMS.DELIVERED_ACTION.equals(action)) {
                    message = (String) context.getResources().getText(R.string.sms_entregue_falha);
                }

                break;
            }
        }

        // If the action matches neither string, message stays null. Any exception from building or
        // showing the toast is ignored, so the receiver returns normally.
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }catch (Exception e){}
    }
}
