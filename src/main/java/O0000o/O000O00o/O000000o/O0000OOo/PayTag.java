package O0000o.O000O00o.O000000o.O0000OOo;

import com.calvonor.aanicedialog.entity.AACoinBean;

/**
 * One coin product of CoinBean.pay_tag; it is handed to the silver purchase dialog as an AACoinBean.
 */
public class PayTag extends AACoinBean {
}
