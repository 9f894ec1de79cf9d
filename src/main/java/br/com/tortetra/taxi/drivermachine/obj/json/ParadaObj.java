package br.com.tortetra.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * Uma parada da rota de uma corrida oferecida.
 */
public class ParadaObj implements Serializable {
    private String endereco_parada;
    private String bairro_parada;

    public String getEndereco_parada() {
        return endereco_parada;
    }

    public String getBairro_parada() {
        return bairro_parada;
    }
}
