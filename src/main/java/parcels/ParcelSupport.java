package parcels;

public class ParcelSupport {
    public static int marker;
}
