// Stand-in for the third-party sign-in providers (Facebook, Google, email), which are not rebuilt here:
// a sign-in on a channel simply gives back the outside account set for it.
package thirdparty.signin;

public final class OutsideAccount {
    /** The account a provider hands back: its outside id, name, email and photo. */
    public static String id = "outside-1", name = "Outside User", email = "outside@example.com", photoUrl = "";

    private OutsideAccount() {
    }
}
