// Stand-in for moxy-compiler's generated moxy.MvpView$$State (the processor is not run here).
package moxy;

import moxy.viewstate.MvpViewState;

/** View state of the bare MvpView: it has no commands to keep or replay. */
public class MvpView$$State extends MvpViewState<MvpView> implements MvpView {
}
