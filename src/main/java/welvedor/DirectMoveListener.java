/*
 * Callback through which each built DirectMoveEvent is handed to a registered listener, once per
 * move.
 */
package welvedor;

interface DirectMoveListener {
	void mouseMoved(DirectMoveEvent dme);
}
