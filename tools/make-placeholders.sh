#!/bin/bash
# Makes the placeholder drawables of src/main/res/drawable (one solid shape each, a short word on
# images of controls that show no text of their own) and the state-list XML of each selector name.
# Needs ImageMagick's convert, DejaVu Sans and Droid Sans Fallback (CJK). Run from anywhere.
set -euo pipefail
export LC_ALL=C.UTF-8
IM=/usr/bin/convert; [ -x $IM ] || IM=convert
OUT="$(cd "$(dirname "$0")/.." && pwd)/src/main/res/drawable"; mkdir -p "$OUT"
CJK=/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf
SYM=/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf
# name  WxH  shape(r=rectangle o=rounded c=circle)  fill  word-colour  word(- for none)
while read -r name size shape bg fg word; do
  [ -z "$name" ] || [ "${name:0:1}" = "#" ] && continue
  w=${size%x*}; h=${size#*x}
  case $shape in
    r) draw="rectangle 0,0 $((w-1)),$((h-1))" ;;
    o) draw="roundrectangle 0,0 $((w-1)),$((h-1)) $((h/6+1)),$((h/6+1))" ;;
    c) draw="circle $((w/2)),$((h/2)) $((w/2)),1" ;;
  esac
  args=(-size "$size" xc:none -fill "$bg" -draw "$draw")
  if [ "$word" != - ]; then
    font=$SYM; [[ $word == *[一-鿿]* ]] && font=$CJK
    ps=$(( h*4/5 )); lim=$(( w*3/4/${#word} )); (( lim < ps )) && ps=$lim
    args+=(-font "$font" -pointsize $ps -fill "$fg" -gravity center -annotate +0+0 "$word")
  fi
  $IM "${args[@]}" +dither -colors 16 -strip "PNG8:$OUT/$name.png"
  if [[ $name == *select*_pressed ]]; then          # selector: pressed PNG + normal PNG
    base=${name%_pressed}
    printf '%s\n' '<?xml version="1.0" encoding="utf-8"?>' \
      '<selector xmlns:android="http://schemas.android.com/apk/res/android">' \
      "    <item android:state_pressed=\"true\" android:drawable=\"@drawable/${base}_pressed\"/>" \
      "    <item android:drawable=\"@drawable/${base}_normal\"/>" '</selector>' > "$OUT/$base.xml"
  fi
done <<'TABLE'
# 1.1 buttons (own text: white on dark, dark on light) and text-less buttons (word drawn)
dcn_select_login_button_blue_normal    96x48 o #1976D2 - -
dcn_select_login_button_blue_pressed   96x48 o #0B3C8C - -
dcn_select_login_button_lh_normal      96x48 o #EBEBEB - -
dcn_select_login_button_lh_pressed     96x48 o #C4C4C4 - -
dcn_select_button_green_normal         96x48 o #2E7D32 - -
dcn_select_button_green_pressed        96x48 o #174A1A - -
dcn_proving_phone_invisible            96x48 o #777777 - -
dcn_pay_btn_selector_normal            70x50 o #BF360C - -
dcn_pay_btn_selector_pressed           70x50 o #7A2006 - -
dcn_select_back_normal                 44x44 o #546E7A #FFFFFF 返回
dcn_select_back_pressed                44x44 o #1C2A31 #FFFFFF 返回
dcn_btn_webview_close_selector_normal  44x44 o #C62828 #FFFFFF 关闭
dcn_btn_webview_close_selector_pressed 44x44 o #6D1010 #FFFFFF 关闭
dcn_floating_menu_center_selector_normal      80x80 c #1E88E5 #FFFFFF 个人
dcn_floating_menu_center_selector_pressed     80x80 c #0B3C8C #FFFFFF 个人
dcn_floating_menu_message_selector_normal     80x80 c #43A047 #FFFFFF 消息
dcn_floating_menu_message_selector_pressed    80x80 c #174A1A #FFFFFF 消息
dcn_floating_menu_recharge_selector_normal    80x80 c #EF6C00 #FFFFFF 充值
dcn_floating_menu_recharge_selector_pressed   80x80 c #8A3A00 #FFFFFF 充值
dcn_floating_menu_forum_selector_normal       80x80 c #8E24AA #FFFFFF 论坛
dcn_floating_menu_forum_selector_pressed      80x80 c #4A148C #FFFFFF 论坛
dcn_floating_menu_prefecture_selector_normal  80x80 c #00897B #FFFFFF 专区
dcn_floating_menu_prefecture_selector_pressed 80x80 c #00443C #FFFFFF 专区
dcn_btn_read_all_enable                96x40 o #1976D2 - -
dcn_btn_read_all_disable               96x40 o #EEEEEE - -
# 1.2 input frames (dark text on light), field icons, drop-down arrows and list
dcn_edit            96x48 o #EEF3F8 - -
dcn_edit_up         96x48 r #E3ECF5 - -
dcn_edit_down       96x48 r #F3F6FA - -
dcn_transparent     8x8   r none    - -
dcn_password        32x32 c #5C6BC0 #FFFFFF 锁
dcn_anwser          32x32 c #00897B #FFFFFF 答
dcn_money           32x32 c #EF6C00 #FFFFFF ¥
dcn_phone           32x32 c #1E88E5 #FFFFFF ☎
dcn_proving         32x32 c #8D6E63 #FFFFFF 码
dcn_question        32x32 c #7E57C2 #FFFFFF ?
dcn_user            32x32 c #78909C #FFFFFF 人
dcn_open_user       32x32 o #90A4AE #FFFFFF ▼
dcn_hide_user       32x32 o #37474F #FFFFFF ▲
dcn_user_item_bg    96x96 r #F5F8FB - -
# 1.3 panels (light under dark text, dark under white text), strips, lines, dividers
dcn_login_title_bg  96x50 r #767676 - -
dcn_login_group     96x96 r #FAFAFA - -
dcn_msg_bg          96x96 o #FFF8E1 - -
dcn_bg_dialog       96x48 o #333333 - -
dcn_bg_new_msg      28x28 c #D32F2F - -
dcn_floating_menu_bg 96x96 o #263238 - -
dcn_icon_bg         90x90 o #CFD8DC - -
dcn_title_line      48x20 r #D6D6D6 - -
dcn_title_line_2    48x22 r #1976D2 - -
dcn_title_line_choosed 29x20 r #1976D2 #FFFFFF ▲
dcn_info_title_line 1x48  r #CCCCCC - -
dcn_line_listview   48x1  r #DDDDDD - -
dcn_img_help_first_level_divider  48x2 r #BDBDBD - -
dcn_img_help_second_level_divider 48x1 r #E0E0E0 - -
# 1.4 icons and images
dcn_floating_icon_normal  48x48 c #1976D2 #FFFFFF 菜单
dcn_floating_icon_pressed 48x48 c #0B3C8C #FFFFFF 菜单
dcn_floating_icon_blink   48x48 c #E65100 #FFFFFF 新
dcn_title_main            44x44 o #E0E0E0 #616161 首页
dcn_title_main_choosed    44x44 o #1976D2 #FFFFFF 首页
dcn_title_msg             44x44 o #E0E0E0 #616161 消息
dcn_title_msg_choosed     44x44 o #1976D2 #FFFFFF 消息
dcn_title_game            44x44 o #E0E0E0 #616161 精品
dcn_title_game_choosed    44x44 o #1976D2 #FFFFFF 精品
dcn_title_more            44x44 o #E0E0E0 #616161 更多
dcn_title_more_choosed    44x44 o #1976D2 #FFFFFF 更多
dcn_login_checkbox_choosed 32x32 o #1976D2 #FFFFFF ✓
dcn_login_checkbox         32x32 o #D0D0D0 - -
dcn_get_back_choosed       32x32 c #1976D2 #FFFFFF ✓
dcn_get_back_unchoosed     32x32 c #D0D0D0 - -
dcn_img_chapter_down_selector_normal  35x35 o #9E9E9E #FFFFFF ▼
dcn_img_chapter_down_selector_pressed 35x35 o #424242 #FFFFFF ▼
dcn_img_chapter_up_selector_normal    35x35 o #9E9E9E #FFFFFF ▲
dcn_img_chapter_up_selector_pressed   35x35 o #424242 #FFFFFF ▲
dcn_icon_item_11 48x48 o #3949AB #FFFFFF 密码
dcn_icon_item_12 48x48 o #1E88E5 #FFFFFF 手机
dcn_icon_item_21 48x48 o #00897B #FFFFFF 密保
dcn_icon_item_22 48x48 o #2E7D32 #FFFFFF 支付
dcn_icon_item_31 48x48 o #D84315 #FFFFFF 充值
dcn_icon_item_32 48x48 o #8E24AA #FFFFFF 消费
dcn_star_0 70x14 r #FFF3E0 #C43E00 ☆☆☆☆☆
dcn_star_1 70x14 r #FFF3E0 #C43E00 ★☆☆☆☆
dcn_star_2 70x14 r #FFF3E0 #C43E00 ★★☆☆☆
dcn_star_3 70x14 r #FFF3E0 #C43E00 ★★★☆☆
dcn_star_4 70x14 r #FFF3E0 #C43E00 ★★★★☆
dcn_star_5 70x14 r #FFF3E0 #C43E00 ★★★★★
dcn_dj_logo        158x44 o #1976D2 #FFFFFF 平台
dcn_icon_freedback 48x48 c #00897B #FFFFFF 反馈
dcn_icon_go        32x32 o #B0BEC5 #FFFFFF >
dcn_error_icon     32x32 c #D32F2F #FFFFFF !
infoicon           48x48 c #1976D2 #FFFFFF i
# 2. fast-pay page
pay_onclieck_logo      135x40 o #4A74A3 #FFFFFF 快捷支付
pay_checkbox_checked   18x18  o #1864A4 #FFFFFF ✓
pay_checkbox_unchecked 18x18  o #C8C8C8 - -
TABLE
