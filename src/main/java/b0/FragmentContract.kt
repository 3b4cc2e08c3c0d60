package b0

/** A fragment that can run a script in its page. */
interface FragmentContract
