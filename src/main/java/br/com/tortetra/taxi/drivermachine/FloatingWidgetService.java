/*
 * Keeps one FloatingAceiteWidget for the available-rides offer, creating it on the first start and
 * stopping the service when the widget reports that it has finished. Each start feeds the widget
 * the latest list cached by CorridasDisponiveisService, and destroying the service stops the
 * widget and unregisters it.
 */
package br.com.tortetra.taxi.drivermachine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import br.com.tortetra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.TipoCorridaEnum;
import br.com.tortetra.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.tortetra.taxi.drivermachine.servico.CorridasDisponiveisService;

/**
 * Exibe sobre as outras telas a oferta das corridas disponíveis guardadas pelo MessageController;
 * para quando a oferta se fecha.
 */
public class FloatingWidgetService extends Service {
    private FloatingAceiteWidget widget;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later starts reuse the same widget, so a repeated start only refreshes its content.
        if (widget == null) {
            widget = new FloatingAceiteWidget(this, TipoCorridaEnum.DISPONIVEIS, true);
            widget.setOnFinishCallback(this::stopSelf);
        }
        CorridasDisponiveisObj corridas = CorridasDisponiveisService.getCorridasDisponiveis();
        if (corridas != null) {
            widget.notificationCallback(corridas);
        }
        // After the process is killed, the system does not restart this service until another
        // start call arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregistering the widget means MessageController no longer holds the stopped widget as a
        // client receiver.
        if (widget != null) {
            widget.doStop();
            MessageController.getInstance(this).removeClientReceiver(widget);
        }
        super.onDestroy();
    }
}
