/**
 * Holds every user-visible string as a static constant: command labels, prompts, errors, the
 * keypad help text used by HelpForm and a flag for horizontal street names. OBJECT_TYPE has 24
 * names indexed by object type code, and the lists and forms use these names as titles, so any
 * type code passed to them must fall below 24. decodeString maps each byte to one char, so the
 * output is as long as the input. Non-negative bytes pass through unchanged and two negative
 * values map to fixed code points. Subtraction binds before |, so for example -64 gives 0x40 -
 * 0x30 = 0x10 and then 0x0410.
 */
public class Locale {
  static final String QUIT = "Выход";
  static final String BACK = "Назад";
  static final String ZOOM_IN = "Увеличить";
  static final String ZOOM_OUT = "Уменьшить";
  static final String SEARCH = "Поиск";
  static final String INDEX = "Индекс";
  static final String START_POINT = "Начало пути";
  static final String FINISH_POINT = "Конец пути";
  static final String SHORTEST_ROUTE = "Кратчайший путь";
  static final String FASTEST_ROUTE = "Быстрейший путь";
  static final String SEARCH_PATTERN = "Префикс улицы";
  static final String SEARCH_RESULT = "Результат поиска";
  static final String RESET = "Общий план";
  static final String HELP = "Помощь";
  static final String ERROR = "Ошибка";
  static final String NO_OBJECT = "Объект не выбран";
  static final String NO_ROUTE = "Маршрут не найден";
  static final String START_POINT_SET = "Начальная точка определена";
  static final String FINISH_POINT_SET = "Конечная точка определена";
  static final String START_POINT_IS_NOT_SET = "Начальная точка не задана";
  static final String FINISH_POINT_IS_NOT_SET = "Конечная точка не задана";
  static final String CONFIRMATION = "Подтверждение";
  static final String METRO = "Метро";
  static final String STREET = "Улица";
  static final String TIME = "Время";
  static final String DISTANCE = "Расстояние";
  static final String EXPLAIN_ROUTE = "Описание пути";
  static final boolean HORIZONTAL_STREET_NAMES = false;

  static final String OBJECT_TYPE[] = { 
      "Улицы",
      "Регионы",
      "Метро",
      "Магазины",
      "Рестораны",
      "Банки",
      "Памятники",
      "Парковки",
      "Музеи",
      "Информация для туристов",
      "Быстрое питание",
      "Театры",
      "Кино",
      "Клубы",
      "Автосервис",
      "Заправки",
      "Вокзалы",
      "Посольства",
      "Милиция",
      "Госпитали",
      "Гостиницы",
      "Парки",
      "Реки",
      "Здания"
  };
 
  static final String HELP_TEXT = 
    "[1] налево и вверх\n"+
    "[2] вверх\n"+
    "[3] направо и вверх\n"+
    "[4] налево\n"+
    "[5] поиск\n"+
    "[6] направо\n"+
    "[7] налево и вниз\n"+
    "[8] вниз\n"+
    "[9] направо и вниз\n"+
    "[*] увеличить\n"+
    "[0] общий план\n"+
    "[#] уменьшить\n"
    ;

    // Decodes Windows-1251 bytes into Cyrillic characters
    static String decodeString(byte[] rawString) {
        char[] buf = new char[rawString.length];
        for (int i = 0; i < rawString.length; ++i) {
            int b = rawString[i];
            buf[i] = (char)(b < 0 
                ? b == -88 ? 0x0401 : b == -72 ? 0x0451 : 0x0400 | (b & 0x7F) - (0x30)
                              : b);
        }
        return new String(buf);
    }
}
