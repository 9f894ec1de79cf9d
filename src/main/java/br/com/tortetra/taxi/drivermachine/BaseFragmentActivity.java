package br.com.tortetra.taxi.drivermachine;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.tortetra.taxi.drivermachine.obj.GCM.IMessageReceiver;
import br.com.tortetra.taxi.drivermachine.obj.GCM.MessageController;

/**
 * Base das telas do app: recebe objetos do MessageController enquanto existe e diz se está pausada
 * ou em segundo plano.
 */
public class BaseFragmentActivity extends AppCompatActivity implements IMessageReceiver {
    private boolean paused = true;
    private boolean background = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageController.getInstance(this).addClientReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        background = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        background = true;
    }

    @Override
    protected void onDestroy() {
        MessageController.getInstance(this).removeClientReceiver(this);
        super.onDestroy();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isBackground() {
        return background;
    }

    /**
     * O cabeçalho da tela: o título, e o botão voltar, que fecha a tela.
     */
    protected TextView inicializarCabecalho(int titulo) {
        TextView txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(titulo);
        findViewById(R.id.btnBackHeader).setOnClickListener(v -> finish());
        return txtHeader;
    }

    @Override
    public boolean notificationCallback(Object obj) {
        return false;
    }
}
