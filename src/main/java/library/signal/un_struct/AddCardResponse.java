package library.signal.un_struct;

/**
 * 添加卡片
 */
public class AddCardResponse {
}
