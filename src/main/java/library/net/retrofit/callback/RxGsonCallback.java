package library.net.retrofit.callback;

import java.lang.reflect.Type;

import library.common.util.GsonUtils;

import okhttp3.ResponseBody;

/**
 * T may be a full generic type such as List<Student>, because it is taken from the subclass
 * declaration.
 */
public abstract class RxGsonCallback<T> extends RxAbsCallback<T> {

	/**
	 * 该转换的真正泛型是 type 的实际类型，外层如果需要可以自己包一层，例如需要获取的类型为 List<Student> ，则 T 就是 List<Student>
	 *
	 * @param body 原始的返回数据
	 * @param type 泛型类型
	 * @throws Exception
	 */
	@Override
	protected T transform(ResponseBody body, Type type) throws Exception {
        // body.string() reads the entire body into memory before parsing.
        return GsonUtils.fromJson(body.string(), type);
	}
}
