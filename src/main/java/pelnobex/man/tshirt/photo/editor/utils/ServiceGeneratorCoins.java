package pelnobex.man.tshirt.photo.editor.utils;

/** Coin calls use the same backend; hands on to ServiceGenerator. */
public class ServiceGeneratorCoins {

    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        return ServiceGenerator.createService(serviceClass, username, password);
    }
}
