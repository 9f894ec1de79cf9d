package br.com.tortetra.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * Uma mensagem de chat: sq o número na conversa, au o autor, tx o texto, eu se o taxista a enviou.
 */
public class MensagemJson implements Serializable {
    public String sq;
    public String au;
    public String tx;
    public boolean eu;
}
