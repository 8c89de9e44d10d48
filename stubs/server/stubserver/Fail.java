// Stand-in for the church's servers: carries an error answer out of a handler.
package stubserver;

final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final transient Res res;

    Fail(Res res) {
        super(null, null, false, false);
        this.res = res;
    }

    static Fail of(int status, String type, String category, String message) {
        return new Fail(Res.error(status, type, category, message));
    }
}
