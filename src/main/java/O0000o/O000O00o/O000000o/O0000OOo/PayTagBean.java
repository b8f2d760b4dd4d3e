package O0000o.O000O00o.O000000o.O0000OOo;

import com.calvonor.aanicedialog.entity.AAPayTagBean;

/**
 * One VIP product row of the open-VIP list; it carries the fields of an AAPayTagBean.
 */
public class PayTagBean extends AAPayTagBean {
}
