package com.zalvavex.iptv.imple;

/**
 * Messages from a settings sub-page to its host, e.g. (5 login, 6 settings, user code) from the
 * user page and (11 switch player, decode mode index, 0) from the general page.
 */
public interface IFCallback {
	void onFragmentMessage(int action, int arg, Object data);
}
