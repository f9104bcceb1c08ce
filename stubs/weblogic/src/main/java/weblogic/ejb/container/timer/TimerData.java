// Stand-in for the application server's API weblogic.ejb.container.timer.TimerData.
package weblogic.ejb.container.timer;

import java.io.Serializable;

/** What a timer was created with: the bean's info object. */
public class TimerData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Serializable info;

    public TimerData(Serializable info) {
        this.info = info;
    }

    public Serializable getInfo() {
        return info;
    }
}
