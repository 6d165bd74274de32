package hh.jj.kk.listener;

/** Stand-in (see hh.jj.kk.Jae): points listener. */
public interface Jak {
	void jbi(int points);
}
