package O0000o.O00000oO.O000000o.O000000o;

/**
 * Stand-in: the only caller (CamCallActivity.initData) shows no job for this static call, so it does nothing.
 */
public class O0000o_2 {

    public static void O000000o() {
    }
}
