package verification;

public class VerificationParcels {
    public static int marker;
}
