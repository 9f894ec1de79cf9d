package br.com.tortetra.taxi.drivermachine.obj;

/**
 * Um ponto da rota de uma corrida oferecida: partida, parada ou destino.
 */
public class Rota {
    public static final int ENDERECO_PARTIDA = 1;
    public static final int ENDERECO_PARADA = 2;
    public static final int ENDERECO_DESTINO = 3;

    private String endereco;
    private int tipo;

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
}
